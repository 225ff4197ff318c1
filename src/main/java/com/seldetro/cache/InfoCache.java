/*
 * Keeps items in one id-keyed map and, per TaskMark, an ordered list of ids pointing into that
 * map, so an item listed under several marks is stored once. Writers take the write lock, update a
 * mark's list through getIdList and store the item, merging with any existing entry through
 * mergeInfo. Readers take the read lock and resolve ids through the map. Writes that add or remove
 * items are reported to the listener only after the lock is released. Removing an id from a mark's
 * list leaves the item in the map, while clearCache empties both structures.
 */
package com.seldetro.cache;

import com.seldetro.AMApplication;
import com.t.seldetro.bean.IInfo;
import com.seldetro.DebugLog;
import com.seldetro.data.type.TaskMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class InfoCache<T extends IInfo> implements CacheClearable {

    protected AMApplication application;
    /**
     * Ordered ids per mark; an id appears once per list unless setItemInfoToCache is given the
     * same id twice.
     */
    protected Map<TaskMark, ArrayList<Long>> idListsByType;
    /**
     * Single store shared by all marks; an item listed under two marks is one entry here.
     */
    protected Map<Long, T> infoById;
    /**
     * Non-fair lock guarding both maps and the lists they hold; listener callbacks run outside it.
     */
    protected final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    private InfoCacheListener listener;

    /**
     * 构造函数.<br>
     *
     * @param application context
     */
    public InfoCache(AMApplication application, InfoCacheListener listener) {
        super();
        this.application = application;
        this.idListsByType = new HashMap<>();
        this.infoById = new HashMap<>();
        this.listener = listener;
    }

    /**
     * 加入指定类型和分组的任务项列表.<br>
     *
     * @param type  任务项所属类型
     * @param infos 任务项信息列表
     */
    public void addItemInfoToCache(TaskMark type, List<T> infos) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }

        lock.writeLock().lock();
        List<T> infoListChanges = new ArrayList<>();
        try {
            ArrayList<Long> list = getIdList(type);
            for (T currentInfo : infos) {
                long id = currentInfo.getId();
                // An id already on this mark keeps its position and only new ids are appended,
                // e.g. list [4,7] plus items with ids 7 and 9 gives [4,7,9].
                if (!list.contains(id)) {
                    list.add(id);
                }
                T oldInfo = infoById.get(id);
                if (oldInfo != null) {
                    // The stored value becomes whatever mergeInfo returns, which by default is the
                    // incoming item.
                    currentInfo = mergeInfo(type, infoById, currentInfo, oldInfo);
                    infoById.put(id, currentInfo);
                    infoListChanges.add(currentInfo);
                } else {
                    infoById.put(id, currentInfo);
                    infoListChanges.add(currentInfo);
                }
            }
            DebugLog.d(false, getLogTag(),
                    "addItemInfoToCache type: " + type + " count: " + infos.size() + " item size: " + list.size() + " item type: size: " + infoById.size());
        } finally {
            lock.writeLock().unlock();
        }
        // Changes are collected under the lock but delivered after unlocking, so a listener that
        // reads back into the cache does not run while the write lock is held.
        for (IInfo infoListChange : infoListChanges) {
            notifyCacheChanged((T) infoListChange);
        }

    }

    public void setItemInfoToCache(TaskMark type, List<T> infos) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }

        lock.writeLock().lock();
        List<T> infoListChanges = new ArrayList<>();
        try {
            ArrayList<Long> list = getIdList(type);
            // Clearing first makes the list hold exactly the ids of infos in their order; items of
            // dropped ids stay in infoById.
            list.clear();
            for (T currentInfo : infos) {
                long id = currentInfo.getId();
                // Appended without a contains check, so an id repeated in infos is repeated in the
                // list.
                list.add(id);
                T oldInfo = infoById.get(id);
                if (oldInfo != null) {
                    currentInfo = mergeInfo(type, infoById, currentInfo, oldInfo);
                    infoById.put(id, currentInfo);
                    infoListChanges.add(currentInfo);
                } else {
                    infoById.put(id, currentInfo);
                    infoListChanges.add(currentInfo);
                }
            }
            DebugLog.d(false, getLogTag(),
                    "addItemInfoToCache type: " + type + " count: " + infos.size() + " item size: " + list.size() + " item type: size: " + infoById.size());
        } finally {
            lock.writeLock().unlock();
        }
        for (IInfo infoListChange : infoListChanges) {
            notifyCacheChanged((T) infoListChange);
        }
    }

    /**
     * 加入indentfy对应的任务项缩影到对应类型和指定索引位置.<br>
     */
    public void addItemInfoToCache(TaskMark type, T itemInfo) {
        addItemInfoToCache(type, null, itemInfo);
    }

    /**
     * 加入指定类型和分组的任务项缓存,并且加入indentfygroup对应的任务项缩引到对应类型和指定索引位置.<br>
     *
     * @param type     任务项所属类型
     * @param itemInfo 任务项信息
     * @param index    任务项在所属分组的索引位置，如果为null，则不理会位置。
     */
    public void addItemInfoToCache(TaskMark type, Integer index, T itemInfo) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }

        T infoChange = null;
        lock.writeLock().lock();
        try {
            ArrayList<Long> list = getIdList(type);
            long id = itemInfo.getId();
            // If the id is already on the mark its position is kept and index is ignored;
            // otherwise ArrayList.add inserts at index, e.g. [4,7,9] with id 5 at index 1 becomes
            // [4,5,7,9], and a negative index or one above the size throws
            // IndexOutOfBoundsException.
            if (!list.contains(id)) {
                if (index != null) {
                    list.add(index, id);
                } else {
                    list.add(id);
                }
            }
            T oldItemInfo = infoById.get(id);
            if (oldItemInfo != null) {//合并数据到新数据
                infoChange = mergeInfo(type, infoById, itemInfo, oldItemInfo);//合并後的数据
                this.infoById.remove(id);
                this.infoById.put(id, infoChange);
            } else {
                this.infoById.put(id, itemInfo);
                infoChange = itemInfo;
            }
            DebugLog.d(false, getLogTag(),
                    "addItemInfoToCache type: " + type + " itemInfo: " + itemInfo + " index: " + index + " item size: " + list.size() + " item type: size: " + infoById.size());
        } finally {
            lock.writeLock().unlock();
        }
        if (infoChange != null) {
            notifyCacheChanged(infoChange);
        }
    }

    /**
     * 根据任务id存储任务信息.<br>
     */
    public void addItemInfoToCache(T itemInfo) {
        // Stores by id without touching any mark's list, so the item is reachable through
        // getItemInfoById but not through the per-mark getters.
        if (itemInfo == null) {
            throw new IllegalArgumentException("itemInfo can not null.");
        }
        T infoChange = null;
        lock.writeLock().lock();
        try {
            long id = itemInfo.getId();
            T oldItemInfo = infoById.get(id);
            if (oldItemInfo != null) {
                this.infoById.remove(oldItemInfo);
                this.infoById.put(id, itemInfo);
                infoChange = itemInfo;
            } else {
                this.infoById.put(id, itemInfo);
                infoChange = itemInfo;
            }
        } finally {
            lock.writeLock().unlock();
        }

        DebugLog.d(false, getLogTag(), "addItemInfoToCache itemInfo:" + itemInfo + " size:" + infoById.size());
        if (infoChange != null) {
            notifyCacheChanged(infoChange);
        }
    }

    /**
     * 删除队列中的元素.<br>
     */
    public void deleteItemInfoIndexFromCache(TaskMark type, T itemInfo) {
        if (type == null || itemInfo == null) {
            throw new IllegalArgumentException("type == null or itemInfo == null, type: " + type + " itemInfo: " + itemInfo);
        }
        lock.writeLock().lock();
        try {
            long id = itemInfo.getId();
            List<Long> list = getIdList(type);
            // Long.valueOf selects remove(Object) rather than remove(int index); only this mark's
            // list loses the id, and the item stays in infoById for other marks and
            // getItemInfoById.
            list.remove(Long.valueOf(id));
            DebugLog.d(false, getLogTag(), "deleteItemInfoFromCache type: " + type + " itemInfo: " + itemInfo);
        } finally {
            lock.writeLock().unlock();
        }
        // The listener is told even when the id was not on the list.
        notifyCacheChanged(itemInfo);
    }

    /**
     * 删除队列中的元素(id).<br>
     */
    public void deleteItemInfoIndexFromCache(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }

        List<T> infos;
        lock.writeLock().lock();
        try {
            // Items are read out before the list is cleared so each can be reported after
            // unlocking; infoById keeps them.
            List<T> list = getInfoList(type);
            getIdList(type).clear();
            infos = new ArrayList<>(list);
            DebugLog.d(false, getLogTag(), "deleteItemInfoListFromCache type: " + type);
        } finally {
            lock.writeLock().unlock();
        }
        for (IInfo info : infos) {
            notifyCacheChanged((T) info);
        }
    }

    /**
     * 打乱指定type的顺序.<br>
     */
    public void scheduleItemInfoList(TaskMark type) {
        // Reorders the mark's ids in place at random; an unknown mark does nothing and no listener
        // call is made since no item changes.
        lock.writeLock().lock();
        try {
            List<Long> ids = idListsByType.get(type);
            if (ids != null && ids.size() > 0) {
                Collections.shuffle(ids);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public T getItemInfoByTypeIndex(TaskMark type, int index) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        DebugLog.d(false, getLogTag(), "getItemInfoByIndex type " + type + " index " + index);
        T itemInfo = null;
        lock.readLock().lock();
        try {
            List<Long> ids = idListsByType.get(type);
            // An absent mark or an index at or past the size yields null, e.g. three ids and index
            // 3 returns null.
            if (ids != null && index < ids.size()) {
                itemInfo = infoById.get(ids.get(index));
            }
        } finally {
            lock.readLock().unlock();
        }

        return itemInfo;
    }

    /**
     * 判断一个任务是否已经存在队列中.<br>
     * 在该类型的队列中存在,即有了这个缓存跳出
     *
     * @param type     任务项所属类型
     * @param itemInfo 任务项信息
     */
    public boolean isItemInfoInCache(TaskMark type, T itemInfo) {
        return isItemInfoInCache(type, itemInfo.getId());
    }

    /**
     * 判断一个任务是否已经存在队列中.<br>
     * 在该类型的队列中存在,即有了这个缓存跳出
     *
     * @param type   任务项所属类型
     * @param itemId 任务项信息
     */
    public boolean isItemInfoInCache(TaskMark type, long itemId) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        DebugLog.d(false, getLogTag(), "isItemInfoInCache type: " + type + " itemId: " + itemId);
        lock.readLock().lock();
        try {
            List<Long> ids = idListsByType.get(type);
            // itemId is boxed to Long, so contains compares by value; a mark never populated
            // reports false.
            return ids == null ? false : ids.contains(itemId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获得指定类型的任务项序号列表, 不存在时创建.<br>
     *
     * @param type 任务项所属类型
     */
    public ArrayList<Long> getItemIdList(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        ArrayList<Long> itemInfoList;
        try {
            itemInfoList = idListsByType.get(type);
            // A read lock cannot be upgraded in ReentrantReadWriteLock, so it is dropped, the
            // write lock taken, and the map checked again because another thread may have created
            // the list in between.
            if (itemInfoList == null) {
                lock.readLock().unlock();
                lock.writeLock().lock();
                try {
                    itemInfoList = idListsByType.get(type);
                    if (itemInfoList == null) {
                        itemInfoList = new ArrayList<>();
                        idListsByType.put(type, itemInfoList);
                    }
                } finally {
                    // Taking the read lock before releasing the write lock downgrades without a
                    // gap and keeps the outer finally's read unlock balanced.
                    lock.readLock().lock();
                    lock.writeLock().unlock();
                }
            }
            DebugLog.d(false, getLogTag(), "getItemIdList type " + type + " size: " + itemInfoList.size());
        } finally {
            lock.readLock().unlock();
        }
        // Returns the list held in idListsByType itself, unlike getItemInfoList, which builds a
        // new list.
        return itemInfoList;
    }

    /**
     * 获得指定类型和分组的任务项缓存.<br>
     *
     * @param type 任务项所属类型
     */
    public ArrayList<T> getItemInfoList(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        ArrayList<T> itemInfoList;
        try {
            // A new list each call, filled by resolving the mark's ids through infoById in list
            // order.
            itemInfoList = new ArrayList<>();
            List<Long> ids = idListsByType.get(type);
            if (ids != null && ids.size() > 0) {
                for (long id : ids) {
                    itemInfoList.add(infoById.get(id));
                }
            }
            DebugLog.d(false, getLogTag(),
                    "getItemInfoList type " + type + " size: " + (ids == null ? 0 : ids.size()));
        } finally {
            lock.readLock().unlock();
        }

        return itemInfoList;
    }

    public T getItemInfoById(long id) {
        DebugLog.d(false, getLogTag(), "getItemInfoById id " + id);
        T itemInfo;
        lock.readLock().lock();
        try {
            // Finds items whatever marks list them, including ones stored by addItemInfoToCache(T)
            // or removed from every list.
            itemInfo = infoById.get(id);
        } finally {
            lock.readLock().unlock();
        }

        return itemInfo;
    }

    /**
     * 获得指定type的任务项缓存数量
     *
     * @param type 任务类型
     */
    public int getItemInfoCount(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        try {
            List<Long> list = idListsByType.get(type);
            if (list != null) {
                DebugLog.d(false, getLogTag(), "getItemInfoCacheCount type " + type + " count " + list.size());
                return list.size();
            } else {
                DebugLog.d(false, getLogTag(), "getItemInfoCacheCount type " + type + " count 0");
                return 0;
            }
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * 子类需要重写，合并数据到新数据result
     *
     * @param type    任务项所属type
     * @param infoMap 缓存集合
     * @param result  返回新数据
     * @param old     旧数据
     */
    protected T mergeInfo(TaskMark type, Map<Long, T> infoMap, T result, T old) {
        // Default keeps the incoming item and drops the old one; infoMap is the live store, passed
        // while the write lock is held.
        return result;
    }

    /**
     * 缓存数据更新.<br>
     */
    public void notifyCacheChanged(T itemInfo) {
        try {
            // No listener or a null item means no call; a listener exception is printed and
            // swallowed so a caller's loop of notifications goes on.
            if (listener != null && itemInfo != null) {
                listener.onInfoCacheChanged(itemInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置缓存的TaskMark信息.<br>
     *
     * @param type 需要重新请求的类型
     */
    public void reinitCacheInfo(TaskMark type) {
        // The mark is reset outside the lock, then the clearing step takes the write lock and
        // notifies each listed item.
        type.reinitTaskMark();
        deleteItemInfoIndexFromCache(type);
    }

    /**
     * 取得指定类型的序号列表.<br>
     *
     * @param type 类型
     * @return 序号列表
     */
    protected ArrayList<Long> getIdList(TaskMark type) {
        // Takes no lock and may insert into idListsByType, so callers hold the write lock; an
        // unknown mark gets an empty list that stays registered.
        ArrayList<Long> list = idListsByType.get(type);
        if (list == null) {
            list = new ArrayList<>();
            idListsByType.put(type, list);
        }
        return list;
    }

    /**
     * @return 日志标签
     */
    protected abstract String getLogTag();

    /**
     * 取得指定类型的数据列表.<br>
     *
     * @param type 类型
     * @return 数据列表
     */
    protected ArrayList<T> getInfoList(TaskMark type) {
        // Callers hold the lock; going through getIdList also registers an empty list for an
        // unknown mark.
        List<Long> idList = getIdList(type);
        ArrayList<T> infoList = new ArrayList<>();
        for (long id : idList) {
            T info = infoById.get(id);
            infoList.add(info);
        }

        return infoList;
    }

    /**
     * 清理缓存.<br>
     */
    @Override
    public final void clearCache() throws Exception {
        lock.writeLock().lock();
        try {
            // Subclass overrides of clearEntries run with the write lock held, and final keeps
            // that wrapping in place.
            clearEntries();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 清理缓存数据.<br>
     */
    protected void clearEntries() throws Exception {
        // Empties both structures without telling the listener about removed items.
        this.idListsByType.clear();
        this.infoById.clear();
    }
}

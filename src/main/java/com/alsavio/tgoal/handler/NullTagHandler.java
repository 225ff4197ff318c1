/*
 * Copies result data into the result field from both onResultData and handleResult, and returns
 * null as its tag.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class NullTagHandler extends PhoBaseHandler<PhoApplication> {
    
    public NullTagHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }
    
    /**
     * Overrides the base hook without calling super, so whatever the base does in onResultData is
     * replaced.
     */
    @Override
    protected void onResultData(TaskResult result) {
        this.result = result.getResultData();
    }


    @Override
    public String TAG() {
        return null;
    }

    @Override
    public void handleResult(TaskResult result) {
        this.result = result.getResultData();
    }
    

}

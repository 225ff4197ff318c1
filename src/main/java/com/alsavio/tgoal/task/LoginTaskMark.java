/*
 * Carries a phone and password pair, both mutable, and defines equality on exactly that pair, so
 * two marks holding the same values compare and hash alike; toString adds only TAG around the
 * inherited text.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Login user phone and password
 */
public class LoginTaskMark extends TaskMark {
    
    public static final String TAG = LoginTaskMark.class.getSimpleName();

    private String phone;
    private String password;

    public LoginTaskMark(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }

    /**
     * 31-multiplier hash over password then phone, with null counting as 0; with both null the
     * result is 31*(31*1+0)+0 = 961. Changing either field after the mark is put into a hash-based
     * collection changes its hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((password == null) ? 0 : password.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a LoginTaskMark;
     * each field must be null on both sides or equal by String.equals, password checked first.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LoginTaskMark other = (LoginTaskMark) obj;
        if (password == null) {
            if (other.password != null)
                return false;
        } else if (!password.equals(other.password))
            return false;
        if (phone == null) {
            if (other.phone != null)
                return false;
        } else if (!phone.equals(other.phone))
            return false;
        return true;
    }

}

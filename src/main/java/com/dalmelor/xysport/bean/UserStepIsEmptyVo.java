package com.dalmelor.xysport.bean;

/**
 * isEmpty "1": the server has no steps of today for the user yet.
 */
public class UserStepIsEmptyVo {
    /**
     * Only "1" means empty, and the value can be null, so compare with "1".equals.
     */
    private String isEmpty;

    public String getIsEmpty() {
        return isEmpty;
    }
}

package com.dalmelor.xysport.bean;

/**
 * Share of other users with fewer steps today, 0 to 100.
 */
public class UserSsportStep {
    /**
     * percenTage keeps the server's casing, and a value like "75" means 75 percent.
     */
    private String percenTage;

    public String getPercenTage() {
        return percenTage;
    }
}

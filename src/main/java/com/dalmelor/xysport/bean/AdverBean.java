package com.dalmelor.xysport.bean;

import java.util.List;

/**
 * One ad position of the server's ad configuration, with the networks' slots behind it.
 */
public class AdverBean {
    /**
     * Every check below puts the constant first in equals, so a null field never matches and never
     * throws.
     */
    public static final String CLIENT_ANDROID = "2";
    public static final String SPLASH_POS_NO = "1";
    public static final String SIGN_IN_INSPIRIT_VIDEO_POS_NO = "2";
    public static final String BACKUP_POS_NO = "3";

    private String client;
    private String positionNo;
    private String positionName;
    /**
     * "1" or "3": the position is on.
     */
    private String status;
    /**
     * "1": the position is filled by bidding instead of by its slot list.
     */
    private String bidStatus;
    private String bidMediumId;
    private String bidSdkId;
    /**
     * bidPrice is 0 when the server leaves it out.
     */
    private int bidPrice;
    /**
     * "1": the slots are shown in turn.
     */
    private String isRePlay;
    private List<AdV3Dto> adV3Dto;

    public String getPositionNo() {
        return positionNo;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getStatus() {
        return status;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public String getBidMediumId() {
        return bidMediumId;
    }

    public String getBidSdkId() {
        return bidSdkId;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public String getIsRePlay() {
        return isRePlay;
    }

    public List<AdV3Dto> getAdV3Dto() {
        return adV3Dto;
    }

    public boolean isAndroid() {
        return CLIENT_ANDROID.equals(client);
    }

    public boolean isSplashPosNo() {
        return SPLASH_POS_NO.equals(positionNo);
    }

    public boolean isSignInInspiritVideoPosNo() {
        return SIGN_IN_INSPIRIT_VIDEO_POS_NO.equals(positionNo);
    }

    public boolean isBackupPosNo() {
        return BACKUP_POS_NO.equals(positionNo);
    }

    public boolean isEnabled() {
        // Any status other than "1" or "3", null included, counts as off.
        return "1".equals(status) || "3".equals(status);
    }

    public boolean isBid() {
        return "1".equals(bidStatus);
    }

    public boolean isCarousel() {
        return "1".equals(isRePlay);
    }

    /**
     * The stored turn if it still points at a slot, else the first slot.
     */
    public int safeCarouseNo(int storedIndex) {
        // For example, with three slots a stored 5 or -1 gives 0 while a stored 2 stays 2; a null
        // list always gives 0.
        return adV3Dto != null && storedIndex >= 0 && storedIndex < adV3Dto.size() ? storedIndex : 0;
    }

    /**
     * The slot at that index, or null when there is none.
     */
    public AdV3Dto getInnerAd(int index) {
        // Callers must handle null, which comes back for an index outside the list or when there
        // is no list.
        return adV3Dto != null && index >= 0 && index < adV3Dto.size() ? adV3Dto.get(index) : null;
    }

    /**
     * One network slot; medium "1" CSJ, "2" GDT, "5" Baidu, "6" Kuaishou.
     */
    public static class AdV3Dto {
        private String sdkId;
        private String medium;
        private String adNo;

        public String getSdkId() {
            return sdkId;
        }

        public String getMedium() {
            return medium;
        }

        public String getAdNo() {
            return adNo;
        }
    }
}

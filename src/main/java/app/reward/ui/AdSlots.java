/*
 * Holds the app's fixed ad placement descriptors as shared static constants, each pairing a
 * primary id, a second id, a slot name and a width.
 */
package app.reward.ui;

public class AdSlots {

    /**
     * Fields are public and not final, so a change made through one of the shared constants is
     * seen by every caller using it.
     */
    public static class AdSlot {
        public String adId;
        public String highAdId;
        public String slotName;
        /**
         * No unit is stated in the code; the constants below use widths from 516 to 740.
         */
        public int width;

        public AdSlot(String adId, String highAdId, String slotName, int width) {
            this.adId = adId;
            this.highAdId = highAdId;
            this.slotName = slotName;
            this.width = width;
        }
    }

    public static final AdSlot splashSlot = new AdSlot("200003139", "${TA_SPLASH_HIGH}", "splash", 740);

    public static final AdSlot dialogSlot = new AdSlot("${TA_INFO}", "${TA_INFO_HIGH}", "dialog", 540);

    public static final AdSlot reminderSlot = new AdSlot("${TA_INFO_OUT}", "${TA_INFO_OUT_HIGH}", "reminder", 540);

    /**
     * Both mid slots pass the same string as primary and second id, so either id field gives the
     * same value.
     */
    public static final AdSlot allMidSlot = new AdSlot("${TA_MID_ALL}", "${TA_MID_ALL}", "all_mid", 612);

    public static final AdSlot allMid2Slot = new AdSlot("${TA_MID2_ALL}", "${TA_MID2_ALL}", "all_mid_2", 612);

    public static final AdSlot rewardSlot = new AdSlot("200003160", "${TA_NEWER_HIGH}", "reward", 612);

    public static final AdSlot insertSlot = new AdSlot("${TA_INSERT}", "${TA_INSERT_HIGH}", "insert", 516);
}

package com.google.android.material;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * <p>this <code>R.styleable</code> class has the value of which
     * resource IDs to assign to the <code>TypedArray</code>s used for styling
     * widgets.</p>
     */
    public static final class styleable {
        /**
         * Each array lists attribute ids in ascending order. A TypedArray from obtainStyledAttributes
         * indexes its values by position in the array, so inserting or reordering an entry shifts
         * every later index.
         */
        public static final int[] a = {2130903659, 2130903660};
        public static final int[] b = {2130903103, 2130903113, 2130903115, 2130903451, 2130903739, 2130903791, 2130904065};
        /**
         * Where an array mixes smaller and larger ids, the smaller ones come first, which keeps the
         * ascending order.
         */
        public static final int[] c = {16843039, 16843840, 2130903111, 2130903122, 2130903123, 2130903124, 2130903125,
                2130903126, 2130903128, 2130903129, 2130903130, 2130903429, 2130903802, 2130903804, 2130903805, 2130903808,
                2130903873, 2130903876};
        public static final int[] d = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903183,
                2130903184, 2130903187, 2130903188, 2130903190, 2130903191, 2130903192, 2130903194, 2130903195, 2130903196,
                2130903197, 2130903198, 2130903199, 2130903200, 2130903205, 2130903206, 2130903207, 2130903209, 2130903217,
                2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903357, 2130903442, 2130903454,
                2130903458, 2130903858, 2130903873, 2130903876, 2130903883, 2130903994, 2130903998};
        public static final int[] e = {2130903182, 2130903201, 2130903202, 2130903203, 2130903871, 2130903889, 2130903890};
        public static final int[] f = {2130903213, 2130903216};
        public static final int[] g = {2130903214, 2130903731, 2130903872};
        public static final int[] h = {2130903120, 2130903121};
        /**
         * This is a separate one-entry array that repeats the first id of h, so index 0 reads the same
         * attribute through either array.
         */
        public static final int[] i = {2130903120};
        public static final int[] j = {2130903492, 2130903666};
        public static final int[] k = {16843017, 16843264, 2130903426};
        public static final int[] l = {16843296};
        public static final int[] m = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903111, 2130903112,
                2130903283, 2130903345, 2130903453, 2130903455, 2130903456, 2130903457, 2130903459, 2130903460, 2130903858,
                2130903873, 2130903876, 2130903918, 2130903919};
        public static final int[] n = {2130903181, 2130903871, 2130903890};
        public static final int[] o = {16843277, 2130903307, 2130903308, 2130903309, 2130903310, 2130903789, 2130903845,
                2130904092, 2130904093, 2130904094};
        public static final int[] p = {16843191, 16843192, 16843193, 16843194, 2130903476, 2130903485, 2130903486,
                2130903493, 2130903494, 2130903498};
        /**
         * q and r hold identical ids but are distinct arrays, so an edit to one leaves the other
         * unchanged.
         */
        public static final int[] q = {2130903162, 2130904063};
        public static final int[] r = {2130903162, 2130904063};
        public static final int[] s = {2130903873, 2130903876};
        public static final int[] t = {16843958, 16844159, 2130903665};
        public static final int[] u = {16842804, 16844159, 2130903665};
        public static final int[] v = {2130903783, 2130903923, 2130904020};
        public static final int[] w = {2130903731};
        public static final int[] x = {2130903127};
        public static final int[] y = {2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903284, 2130903285,
                2130903286, 2130903287, 2130903288};
        public static final int[] z = {16843039, 2130903074, 2130903087, 2130903108, 2130903111, 2130903112, 2130903345,
                2130903737};
        public static final int[] A = {2130903937, 2130903938, 2130903939, 2130903940, 2130903941, 2130903942, 2130903943,
                2130903944, 2130903945, 2130903946, 2130903947, 2130903948, 2130903949, 2130903951, 2130903952, 2130903953,
                2130903954, 2130903955, 2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903962, 2130903963,
                2130903964};
        public static final int[] B = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903414, 2130903423, 2130903969, 2130903997};
        public static final int[] C = {2130903995};
        /**
         * This array has 65 entries, so indices 0 to 64 are valid for a TypedArray built from it.
         */
        public static final int[] D = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903139, 2130903140, 2130903141,
                2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903289,
                2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903349, 2130903350, 2130903351, 2130903352,
                2130903353, 2130903354, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364,
                2130903367, 2130903437, 2130903438, 2130903439, 2130903440, 2130903445, 2130903446, 2130903447, 2130903448,
                2130903812, 2130903813, 2130903814, 2130903815, 2130903816, 2130903825, 2130903826, 2130903827, 2130903833,
                2130903834, 2130903835, 2130903873, 2130903876, 2130903904, 2130903905, 2130903906, 2130903907, 2130903908,
                2130903928, 2130903929, 2130903930};
        public static final int[] E = {16842804, 2130903355, 2130903356};
    }
}

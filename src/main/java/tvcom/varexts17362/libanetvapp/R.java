package tvcom.varexts17362.libanetvapp;

public final class R {
    private R() {}

    public static final class xml {
        private xml() { }

        public static final int file_paths = 0x7f090000;
        public static final int provider_paths = 0x7f090001;
    }
    public static final class id {
        private id() { }

        public static final int test_button = 0x7f03001b;
        public static final int test1_textView = 0x7f03001a;
    }

    public static final class layout {
        private layout() { }

        public static final int activity_tva_update = 0x7f040002;
        public static final int activity_test = 0x7f040001;
    }

    public static final class string {
        private string() { }

        public static final int test = 0x7f070019;
        public static final int app_name = 0x7f07000c;
        public static final int title_activity_main = 0x7f070023;
    }
}

package com.ixnerex.fontly.data;

public final class R {
    private R() {}
    
    public static final class raw {
        private raw() {}
        
        public static int garden = 2131886099;
        public static int fonts = 2131886085;
    }
}

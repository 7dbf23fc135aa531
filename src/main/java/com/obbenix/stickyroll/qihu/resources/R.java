package com.obbenix.stickyroll.qihu.resources;

public final class R {
    public static final class xml {
        public static final int file_provider = 0x7f030000;
    }
}

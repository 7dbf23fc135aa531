package com.obbenix.stickyroll.qihu;

/**
 * Only constructed by MainActivity; nothing calls a member of it.
 */
public class JhAdv
{
}

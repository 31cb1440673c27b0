package com.norrebex.activity;

import com.norrebex.base.BaseActivity;

/**
 * 微博分享
 */
public class WeiBoShareActivity extends BaseActivity {
}

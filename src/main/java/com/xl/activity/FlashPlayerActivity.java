package com.xl.activity;

/** The activity that hosts the AIR game; StarSDK sends its messages through StarDragonExtension while it is current. */
public class FlashPlayerActivity extends BaseActivity {
}

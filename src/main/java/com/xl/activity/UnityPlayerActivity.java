package com.xl.activity;

/** The activity that hosts the Unity game; StarSDK sends its messages through UnityPlayer while it is current. */
public class UnityPlayerActivity extends BaseActivity {
}

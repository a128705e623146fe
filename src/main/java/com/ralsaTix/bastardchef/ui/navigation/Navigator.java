/*
 * Opens the other screens from the Activity it was built with, each through an explicit Intent,
 * and shows the full change-log dialog through DialogBuilder. The settings screen and both
 * purchase screens are started for a result, so their outcome comes back to that activity's
 * onActivityResult; FragmentMain, for one, reloads its preferences there.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.ralsaTix.bastardchef.ui.CoffeeActivity;
import com.ralsaTix.bastardchef.ui.PurchaseCoffeeActivity;
import com.ralsaTix.bastardchef.ui.PurchaseGameRetriesActivity;
import com.ralsaTix.bastardchef.ui.UserSettingActivity;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;

/**
 * 
 * Manages navigation among activities.
 */
public class Navigator {

    //========================================================================================
    // FIELDS
    //========================================================================================
    private final Activity activity;

    //========================================================================================
    // CONSTRUCTORS
    //========================================================================================
    public Navigator(Activity activity) {
        this.activity = activity;
    }

    //========================================================================================
    // PUBLIC METHODS
    //========================================================================================
    public void openMain() {
        // Started without flags, so a new main-screen activity is pushed over the caller.
        final Intent intent = new Intent(activity, FragmentMain.class);
        activity.startActivity(intent);
    }

    public void openUserSettings() {
        final Intent intent = new Intent(activity, UserSettingActivity.class);
        // Request code 1 separates the settings screen's result from the purchase screens'
        // results.
        activity.startActivityForResult(intent, 1);
    }

    public void showChangeLog() {
        new DialogBuilder(activity).createFullDialog().show();
    }

    public void openCoffee() {
        final Intent intent = new Intent(activity, CoffeeActivity.class);
        activity.startActivity(intent);
    }

    public void openPurchaseCoffee() {
        final Intent intent = new Intent(activity, PurchaseCoffeeActivity.class);
        // Both purchase screens use this same request code, so a receiver cannot tell their
        // results apart by code alone.
        activity.startActivityForResult(intent, 0x7DD);
    }

    public void openPurchaseGameRetries() {
        final Intent intent = new Intent(activity, PurchaseGameRetriesActivity.class);
        activity.startActivityForResult(intent, 0x7DD);
    }
}

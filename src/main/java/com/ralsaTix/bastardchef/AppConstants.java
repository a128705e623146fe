package com.ralsaTix.bastardchef;

public final class AppConstants {
    /**
     * Passphrase with which Preferences keeps the best score and the coins encrypted.
     */
    public static final String CIPHER_KEY = "BastardChefGameData";

    /**
     * The store's public key is not part of this code base; the billing helper receives it as is.
     */
    public static final String BILLING_KEY = "";
}

package com.dorvoria.mobilewallet.network.models;

/**
 * A wallet account of the client.
 */
public class WalletAccountsResponse {
}

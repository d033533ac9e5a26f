/*
 * Empty request type with no fields, so it serializes to an empty JSON object.
 */
package com.dorvoria.mobilewallet.network.models;

public class LogoutRequest {}

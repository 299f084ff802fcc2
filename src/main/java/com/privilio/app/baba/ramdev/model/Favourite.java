/*
 * Groups FetchCommonDetails items as favourites under one public list field.
 */
package com.privilio.app.baba.ramdev.model;

import java.util.ArrayList;

/**
 * Favourite Model.
 */
public class Favourite {
    public ArrayList<FetchCommonDetails> favouritesList;
}

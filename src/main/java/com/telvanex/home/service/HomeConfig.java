/*
 * Gson model whose JSON "modules" array fills the list of home modules.
 */
package com.telvanex.home.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeConfig {

    @SerializedName("modules")
    public List<HomeModule> mHomeModules;

}

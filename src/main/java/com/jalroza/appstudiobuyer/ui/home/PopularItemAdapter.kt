package com.jalroza.appstudiobuyer.ui.home

/**
 * HomeFragment only declares a field of this type; the home screen shows just the banner slider
 * and the category grid, so nothing builds or calls it.
 */
class PopularItemAdapter

package com.jalroza.appstudiobuyer.model.response

/**
 * No member of this reply is read by the app; unknown JSON fields are skipped.
 */
class AllCategory

package com.jalroza.appstudiobuyer.model.response

/**
 * No caller builds this body yet; the members come with the screen that sends it.
 */
class ResetPasswordData

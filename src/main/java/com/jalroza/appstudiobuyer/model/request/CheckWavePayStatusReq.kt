package com.jalroza.appstudiobuyer.model.request

/**
 * No caller builds this body yet; the members come with the screen that sends it.
 */
class CheckWavePayStatusReq

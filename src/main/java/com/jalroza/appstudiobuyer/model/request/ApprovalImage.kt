package com.jalroza.appstudiobuyer.model.request

/**
 * A payment slip as base64 text and its file extension.
 */
data class ApprovalImage(
    var imageStr: String = "",
    var imageStrExtension: String = ""
)

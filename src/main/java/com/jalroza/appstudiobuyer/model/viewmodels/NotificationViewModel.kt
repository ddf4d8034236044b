/*
 * Fetches notifications one page at a time and asks the repository to decrease the notification
 * count for a given id.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository

class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    fun getNotifications(pageNumber: Int) = repository.getNotification(pageNumber)
    fun decreaseNotificationCount(id: Int) = repository.decreaseNotificationCount(id)
}

/*
 * Holds string resource ids for notification texts and groups them into fixed lists of models.
 * showCustomNotification resolves title, description and textButton with getString. It reads
 * appNameParams and isNotiDownload to choose how the expanded description is formatted.
 * notiScreenshot supplies only a description to showScreenshotNotification.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import com.pelveno.viewer.pdftool.reader.document.R

/**
 * Every Int field is a string resource id, not text. A value of 0 works only in a field that the
 * consumer never resolves, because getString(0) throws Resources.NotFoundException.
 */
data class NotificationModel(
    val title: Int,
    val description: Int,
    val textButton: Int,
    val appNameParams: Boolean = false,
    val fileNameParams: Boolean = false,
    val isNotiDownload: Boolean = false
)

/**
 * noti1, noti2 and noti3 are mutable ArrayLists built once at top level, so any code that adds to
 * or removes from them changes what every later reader sees.
 */
val noti1 = arrayListOf(
    NotificationModel(
        title = R.string.noti_title1,
        description = R.string.noti_des1,
        textButton = R.string.noti_text_btn1,
        appNameParams = true
    ),
    NotificationModel(
        title = R.string.noti_title2,
        description = R.string.noti_des2,
        textButton = R.string.noti_text_btn2
    ),
    NotificationModel(
        title = R.string.noti_title3,
        description = R.string.noti_des3,
        textButton = R.string.noti_text_btn3
    ),
    NotificationModel(
        title = R.string.noti_title4,
        description = R.string.noti_des4,
        textButton = R.string.noti_text_btn4
    ),
    NotificationModel(
        title = R.string.noti_title5,
        description = R.string.noti_des5,
        textButton = R.string.noti_text_btn5
    )
)

val noti2 = arrayListOf<NotificationModel>(
    NotificationModel(
        title = R.string.noti_title6,
        description = R.string.noti_des6,
        textButton = R.string.noti_text_btn6,
        fileNameParams = true
    ),
    NotificationModel(
        title = R.string.noti_title7,
        description = R.string.noti_des7,
        textButton = R.string.noti_text_btn7
    ),
    NotificationModel(
        title = R.string.noti_title8,
        description = R.string.noti_des8,
        textButton = R.string.noti_text_btn8
    ),
    NotificationModel(
        title = R.string.noti_title9,
        description = R.string.noti_des9,
        textButton = R.string.noti_text_btn9
    ),
    NotificationModel(
        title = R.string.noti_title10,
        description = R.string.noti_des10,
        textButton = R.string.noti_text_btn10
    )
)

val noti3 = arrayListOf<NotificationModel>(
    NotificationModel(
        title = R.string.noti_title11,
        description = R.string.noti_des11,
        textButton = R.string.noti_text_btn11,
        fileNameParams = true
    ),
    NotificationModel(
        title = R.string.noti_title12,
        description = R.string.noti_des12,
        textButton = R.string.noti_text_btn12
    )
)

/**
 * A single model rather than a list. With isNotiDownload true and appNameParams false,
 * showCustomNotification resolves noti_des13 with no format arguments.
 */
val notiDownload = NotificationModel(
    title = R.string.noti_title_13,
    description = R.string.noti_des13,
    textButton = R.string.noti_text_btn13,
    isNotiDownload = true
)

val notiScreenshot = NotificationModel(
    title = 0, description = R.string.noti_des_screenshot, textButton = 0
)

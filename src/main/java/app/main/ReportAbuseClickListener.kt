/*
 * Handles a dialog click, chosen by actionKind. Kind 0 dismisses a RegistrationClient's dialog
 * once, guarded by a shared flag. Any other kind treats target as a comment thread view and
 * payload as a Comment, and reports the comment as abuse. Online, the report is posted as JSON to
 * "articlecomments/AbuseReport". Offline, it goes through AbuseReportCallable.
 */
package app.main

import android.content.DialogInterface
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import dq.Comment
import json.JsonHelpers
import app.catalog.ReportReasons
import jm.ViewErrorHandler
import actions.Actions
import yp.AbuseReportCallable

/**
 * Dialog click listener shared by several dialogs; [actionKind] selects what a click does. The comment thread
 * variant reports the comment as abusive with the reason picked in the dialog.
 */
class ReportAbuseClickListener(val target: Any, val payload: Any, val actionKind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionKind) {
            0 -> {
                val client = target as RegistrationClient
                val flag = payload as ValueHolder<Boolean>
                // The flag is set before the dismissal, so a later click, or another listener
                // sharing the holder, does nothing. Nothing happens at all while the activity is
                // finishing.
                if (!(flag.value as Boolean) && !client.activity.isFinishing) {
                    flag.value = true

                    dialog.dismiss()
                }
            }
            else -> {
                val threadView = target as BaseCommentsThreadView
                val comment = payload as Comment
                dialog.dismiss()

                val disposables = threadView.disposables
                val commentId = comment.id
                val service = threadView.service
                val articleId = threadView.article.id
                val completable: io.reactivex.rxjava3.core.Completable = if (ConnectivityUtils.isNetworkConnected()) {
                    val request = ServiceRequest(service, "articlecomments/AbuseReport")
                    val builder = JsonHelpers.Builder()
                    builder.json.addProperty("commentId", commentId)
                    builder.json.addProperty("articleId", articleId)
                    // which indexes ReportReasons.REASONS, so clicking item 2 sends the third
                    // reason, and the dialog's item order decides the reason.
                    builder.json.addProperty("action", ReportReasons.REASONS.get(which))
                    request.setBody(builder.json)
                    io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle(request.post())
                } else {
                    // Offline, the raw item index is passed on instead of the reason text.
                    val reportAbuseAction = AbuseReportCallable(articleId, commentId, which, service)
                    io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle(io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(reportAbuseAction))
                }
                // Adding the subscription to the view's disposables ties the report's lifetime to
                // that container. Results are observed on the main thread. Success does nothing,
                // and errors go to ViewErrorHandler with kind 2.
                disposables.add(completable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Actions.EMPTY, ViewErrorHandler(threadView, 2)))
            }
        }

    }

}

/*
 * Fills a DialogBuilder for confirming one record's deletion. It adds Yes, whose handler removes
 * the record through the stored activity, and No, which keeps the builder's default click
 * handling.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.context.DialogBuilder;
import com.britevex.recorder.app.model.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteRecordDialog extends Lambda<Unit> implements Function1<DialogBuilder, Unit> {
    DeleteRecordDialog(MainActivity activity, Record record) {
        super(1);
        this.activity = activity;
        this.record = record;
    }

    @Override
    public Unit invoke(DialogBuilder builder) {
        setUpButtons(builder);
        return Unit.INSTANCE;
    }

    public final void setUpButtons(DialogBuilder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        // Passing this lets DeleteRecordConfirm read activity and record later, when Yes is
        // clicked, rather than copying them now.
        builder.positiveButton("Yes", new DeleteRecordConfirm(this));
        // mask 2 leaves the click handler at its default
        DialogBuilder.negativeButton(builder, "No", null, 2, null);
    }

    /**
     * Both fields are read by DeleteRecordConfirm through its parent reference.
     */
    final MainActivity activity;
    final Record record;
}

/*
 * Fills a DialogBuilder with a single Ok button and no No button. The button's handler is the
 * shared EmptyDialogAction, so a click triggers no app action.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.context.DialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OkDialog extends Lambda<Unit> implements Function1<DialogBuilder, Unit> {
    OkDialog() {
        super(1);
    }

    @Override
    public Unit invoke(DialogBuilder builder) {
        setUpButtons(builder);
        return Unit.INSTANCE;
    }

    public final void setUpButtons(DialogBuilder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        builder.positiveButton("Ok", EmptyDialogAction.INSTANCE);
    }

    /**
     * Stateless, so one shared instance is enough for every Ok dialog.
     */
    public static final OkDialog INSTANCE = new OkDialog();
}

// Stand-in for MaterialStyledDialogs (com.github.javiersantos:MaterialStyledDialogs, not served).
// Like the library, the builder shows a material-dialogs MaterialDialog; the header drawable is
// shown as the dialog icon.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder builder;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(String description) {
            builder.content(description);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        /**
         * Ignores the style, where the library uses it to lay out the coloured header.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setHeaderDrawable(Drawable drawable) {
            builder.icon(drawable);
            return this;
        }

        public Builder setPositiveText(String text) {
            builder.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public Builder setNegativeText(String text) {
            builder.negativeText(text);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        /**
         * Returns the MaterialDialog itself, where the library's show() returns a
         * MaterialStyledDialog.
         */
        public MaterialDialog show() {
            return builder.show();
        }
    }
}

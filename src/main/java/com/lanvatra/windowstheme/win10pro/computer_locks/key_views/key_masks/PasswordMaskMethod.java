/*
 * Masks password text by showing every character as the same dot glyph while keeping the real
 * text's length, so the cursor and selection still line up with what was typed.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_masks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    private class MaskedSequence implements CharSequence {

        private CharSequence text;
        private MaskedSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public char charAt(int index) {
            return '⚫';
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Unlike charAt, subSequence returns the real, unmasked characters of the source text.
            return text.subSequence(start, end);
        }
    }
}

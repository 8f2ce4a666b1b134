/*
 * Declares two enum constants, LiveSession and VideoCall.
 */
package com.prirero.android.di

enum class PictureInPictureActivities {
    LiveSession, VideoCall
}

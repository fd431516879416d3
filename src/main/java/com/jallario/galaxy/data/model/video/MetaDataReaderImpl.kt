/*
 * MetaDataReader bound to the application; it adds no members.
 */
package com.jallario.galaxy.data.model.video

import android.app.Application

class MetaDataReaderImpl(
    private val app: Application
) : MetaDataReader

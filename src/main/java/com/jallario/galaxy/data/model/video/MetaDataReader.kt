package com.jallario.galaxy.data.model.video

/**
 * Reads facts about a video; VideoPlayerModule provides it to view models.
 */
interface MetaDataReader

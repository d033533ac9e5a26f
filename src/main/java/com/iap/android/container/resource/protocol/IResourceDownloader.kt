/*
 * Fetches a list of URLs, reporting to a nullable callback.
 */
package com.iap.android.container.resource.protocol

interface IResourceDownloader {
    fun downLoadResourceFiles(urls: List<String>, callback: IResourceDownLoaderCallback?)
}

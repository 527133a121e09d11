// Stand-in for the download SDK's DownloadInfo, named only by unused interfaces.
package com.ss.android.socialbase.downloader.model

class DownloadInfo

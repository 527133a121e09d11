// Stand-in for the download SDK's BaseException, named only by an unused interface.
package com.ss.android.socialbase.downloader.exception

class BaseException : Exception()

package i

typealias d0 = okhttp3.ResponseBody

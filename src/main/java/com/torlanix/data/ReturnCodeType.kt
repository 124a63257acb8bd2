package com.torlanix.data

/**
 * The server's answer codes (ReturnCode): API0001 is success; the others are failures the callers
 * tell apart. toString() is the code as the server sends it.
 */
enum class ReturnCodeType {
    API0001,
    API0002,
    API0003,
    API2001,
    API2002,
}

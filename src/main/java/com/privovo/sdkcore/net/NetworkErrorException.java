package com.privovo.sdkcore.net;

import java.io.IOException;

/**
 * 自定义网络错误的异常
 */
public class NetworkErrorException extends IOException {

}

/*
 * Stand-in for Tencent YSDK's relation result (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}

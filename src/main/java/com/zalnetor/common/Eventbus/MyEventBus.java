/*
 * Holds a text message and an optional parameter for passing between components; the parameter
 * stays null when the one-argument constructor is used.
 */
package com.zalnetor.common.Eventbus;

/**
 * 管理总线
 */

public class MyEventBus {
    private String messgae;
    private String param;

    public MyEventBus(String messgae) {
        this.messgae = messgae;
    }

    public MyEventBus(String messgae, String param) {
        this.messgae = messgae;
        this.param = param;
    }

    public String getMessgae() {
        return messgae;
    }

    public String getParam() {
        return param;
    }
}

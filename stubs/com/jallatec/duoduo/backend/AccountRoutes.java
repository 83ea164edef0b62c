// Part of the backend stand-in (see BackendStub): the endpoints of verification: the signed agreements and the worker's real-name form.
package com.jallatec.duoduo.backend;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install() {
    }
}

// Part of the backend stand-in (see BackendStub): the endpoints of the user centre: who is a company, the worker's and company's "mine" pages, avatar, on-duty status, wallets, the worker's orders, insurance, about, FAQ, feedback, company authentication.
package com.jallatec.duoduo.backend;

final class CenterRoutes {

    private CenterRoutes() {
    }

    static void install() {
    }
}

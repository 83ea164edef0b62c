// Part of the backend stand-in (see BackendStub): the endpoints of the enterprise's tasks: publishing, deposit and payments (always unpaid), orders and their detail, attendance.
package com.jallatec.duoduo.backend;

final class CompanyRoutes {

    private CompanyRoutes() {
    }

    static void install() {
    }
}

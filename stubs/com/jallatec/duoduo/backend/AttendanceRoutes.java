// Part of the backend stand-in (see BackendStub): the endpoints of the punch clock and leave requests.
package com.jallatec.duoduo.backend;

final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void install() {
    }
}

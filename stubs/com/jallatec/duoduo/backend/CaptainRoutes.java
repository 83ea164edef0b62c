// Part of the backend stand-in (see BackendStub): the endpoints of the captain: task hall, income, workers, assignment, leave approval, attendance.
package com.jallatec.duoduo.backend;

final class CaptainRoutes {

    private CaptainRoutes() {
    }

    static void install() {
    }
}

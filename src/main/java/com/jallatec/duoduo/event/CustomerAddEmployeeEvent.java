package com.jallatec.duoduo.event;

import com.jallatec.duoduo.ui.model.EmployeeBean;

/**
 * Carries the employee picked on the assign screen to the order detail, which appends it.
 */
public class CustomerAddEmployeeEvent {
    private EmployeeBean employee;

    public EmployeeBean getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeBean employee) {
        this.employee = employee;
    }
}

/*
 * A plain holder for one employee's name, email, department, ID and four status strings, with one
 * getter and one setter for each. All eight fields start as empty strings, so a getter returns ""
 * rather than null for any field never set. The setters store the given value as it is, null
 * included, and check nothing, so any format rules for these strings are left to the code that
 * fills or reads them.
 */
package mibeto.MeetingRoomSchedule;

public class EmployeesList {

    private String employeeName = "";
    private String employeeEmail = "" ;
    private String employeeDepartment = "";
    /**
     * The four status fields are free-form strings; no value set is enforced here.
     */
    private String employeeAdminStatus = "";
    private String employeeCheckinStatus = "";
    private String employeeBookroomStatus = "";
    private String employeeReleaseStatus = "";

    private String employeeID = "";


    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeEmail() {
        return employeeEmail;
    }

    public void setEmployeeEmail(String employeeEmail) {
        this.employeeEmail = employeeEmail;
    }

    public String getEmployeeDepartment() {
        return employeeDepartment;
    }

    public void setEmployeeDepartment(String employeeDepartment) {
        this.employeeDepartment = employeeDepartment;
    }

    public String getEmployeeAdminStatus() {
        return employeeAdminStatus;
    }

    public void setEmployeeAdminStatus(String employeeAdminStatus) {
        this.employeeAdminStatus = employeeAdminStatus;
    }

    public String getEmployeeCheckinStatus() {
        return employeeCheckinStatus;
    }

    public void setEmployeeCheckinStatus(String employeeCheckinStatus) {
        this.employeeCheckinStatus = employeeCheckinStatus;
    }

    public String getEmployeeBookroomStatus() {
        return employeeBookroomStatus;
    }

    public void setEmployeeBookroomStatus(String employeeBookroomStatus) {
        this.employeeBookroomStatus = employeeBookroomStatus;
    }

    public String getEmployeeReleaseStatus() {
        return employeeReleaseStatus;
    }

    public void setEmployeeReleaseStatus(String employeeReleaseStatus) {
        this.employeeReleaseStatus = employeeReleaseStatus;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    /**
     * The parameter name differs from the field, but the value is stored in employeeID, which
     * getEmployeeID returns.
     */
    public void setEmployeeID(String employee_ID) {
        this.employeeID = employee_ID;
    }
}

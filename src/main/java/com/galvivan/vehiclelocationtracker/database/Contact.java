/*
 * A plain data holder shared by the lookup tables, with one group of fields for pincode rows, one
 * for bank branch rows and one for vehicle-number rows, which the database handler also reuses for
 * station rows. Each constructor fills only its own group and leaves the other fields null. The
 * getters and setters each read or write one field with no checks.
 */
package com.galvivan.vehiclelocationtracker.database;

public class Contact {

    /**
     * The vehicle group also carries the station table's station number, city and state when the
     * handler reads or writes that table.
     */
    String _vehiclenumber;
    String _areaname;
    String _vehiclestatename;
    String _ifsccode;
    /**
     * The bank group is filled by the four-argument constructor or by getIFSCCODEVal.
     */
    String _branch;
    String _bank;
    String _city;
    String _pincode;
    String _post;
    /**
     * The pincode group keeps its own state field apart from _vehiclestatename, so a pincode
     * lookup and a vehicle lookup never overwrite each other's state.
     */
    String _dist;
    String _cityname;
    String _statename;

    // Empty constructor
    public Contact(){

    }
    // constructor For PincodeFinder
    public Contact(String pincode, String post, String dist, String cityname, String statename){
        // For an object built this way, the bank and vehicle getters return null.
        this._pincode = pincode;
        this._post = post;
        this._dist = dist;
        this._cityname = cityname;
        this._statename = statename;
     }
    // constructor For IfscCodesFinder
    public Contact(String bank, String city, String branch, String ifsccode){
        // Arguments arrive as bank, city, branch, code, the same order as the bank table's
        // columns, although the fields are assigned in a different order.
        this._ifsccode = ifsccode;
        this._branch = branch;
        this._bank = bank;
        this._city = city;
    }
    // constructor For VehicleNumberFinder
    public Contact(String vehiclenumber, String areaname, String statename){
        // The statename argument lands in _vehiclestatename, not _statename, so getStateName stays
        // null for objects built here.
        this._vehiclenumber = vehiclenumber;
        this._areaname = areaname;
        this._vehiclestatename = statename;
    }


    // getting pincode
    public String getPincode(){
        // Returns null unless the pincode constructor or setPincode filled it.
        return this._pincode;
    }

    // setting pincode
    public void setPincode(String pincode){
        this._pincode = pincode;
    }

    // getting post
    public String getPost(){
        return this._post;
    }

    // setting post
    public void setPost(String post){
        this._post = post;
    }
    // getting dist
    public String getDist(){
        return this._dist;
    }

    // setting dist
    public void setDist(String dist){
        this._dist = dist;
    }
    // getting cityname
    public String getCityName(){
        return this._cityname;
    }

    // setting cityname
    public void setCityName(String cityname){
        this._cityname = cityname;
    }
    // getting statename
    public String getStateName(){
        return this._statename;
    }

    // setting statename
    public void setStateName(String statename){
        this._statename = statename;
    }

    // getting ifsccode
    public String getIfscCode(){
        return this._ifsccode;
    }

    // setting ifsccode
    public void setIfscCode(String ifsccode){
        this._ifsccode = ifsccode;
    }
    // getting branch
    public String getBranch(){
        return this._branch;
    }

    // setting branch
    public void setBranch(String branch){
        this._branch = branch;
    }
    // getting bank
    public String getBank(){
        return this._bank;
    }

    // setting bank
    public void setBank(String bank){
        this._bank = bank;
    }
    // getting city
    public String getCity(){
        return this._city;
    }

    // setting city
    public void setCity(String city){
        this._city = city;
    }

    // getting vehiclenumber
    public String getVehicleNumber(){
        return this._vehiclenumber;
    }

    // setting vehiclenumber
    public void setVehicleNumber(String vehiclenumber){
        this._vehiclenumber = vehiclenumber;
    }

    // getting areaname
    public String getAreaName(){
        return this._areaname;
    }

    // setting areaname
    public void setAreaName(String areaname){
        this._areaname = areaname;
    }

    // getting vehiclestatename
    public String getVehicleStateName(){
        // The vehicle and station lookups read their state through this getter, not through
        // getStateName.
        return this._vehiclestatename;
    }

    // setting vehiclestatename
    public void setVehicleStateName(String statename){
        this._vehiclestatename = statename;
    }

}

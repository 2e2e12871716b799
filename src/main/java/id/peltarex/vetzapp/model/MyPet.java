/*
 * Plain data holder for one of the user's pets. Its id, age, name, breed and gambar_pet have both
 * getters and setters, while gender, size, weight, color and pemilik can only be written through
 * this class.
 */
package id.peltarex.vetzapp.model;

/**
 * One of the user's pets from pet/my-pets. gambar_pet holds the JSON text of the pet's images.
 */
public class MyPet {
    private int id;
    /**
     * Age is a whole number, and no unit is fixed here.
     */
    private int age;
    /**
     * gender, size and weight are plain ints, and this class attaches no meaning or range to them.
     */
    private int gender;
    private int size;
    private int weight;
    private String name;
    private String breed;
    private String color;
    private String pemilik;
    private String gambar_pet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPemilik(String pemilik) {
        this.pemilik = pemilik;
    }

    public String getGambar_pet() {
        return gambar_pet;
    }

    public void setGambar_pet(String gambar_pet) {
        this.gambar_pet = gambar_pet;
    }
}

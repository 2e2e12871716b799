/*
 * Plain data holder for one pet from the public list. It carries the fields of MyPet plus an owner
 * id, a category, a birth date, a location and a publish flag. Only id, name and gambar_pet can be
 * read back through this class, and every other field has a setter alone.
 */
package id.peltarex.vetzapp.model;

/**
 * A pet from the public `pets` list.
 */
public class Pet {
    private int id;
    private String name;
    /**
     * pet_category_id is held as a String while user_id is an int, so the two ids have different
     * types.
     */
    private String pet_category_id;
    private int user_id;
    private String pemilik;
    /**
     * The birth date stays unparsed text, and age is stored separately rather than computed from
     * it.
     */
    private String date_of_birth;
    private int age;
    private int gender;
    private int size;
    private int weight;
    private String color;
    private String breed;
    private String location;
    /**
     * The publish flag is an int, not a boolean.
     */
    private int is_publish;
    private String gambar_pet;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGambar_pet() {
        return gambar_pet;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPet_category_id(String pet_category_id) {
        this.pet_category_id = pet_category_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPemilik(String pemilik) {
        this.pemilik = pemilik;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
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

    public void setColor(String color) {
        this.color = color;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public void setGambar_pet(String gambar_pet) {
        this.gambar_pet = gambar_pet;
    }
}

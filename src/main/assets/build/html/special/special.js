// Special topic page: "#!/specialInfo/{1 view|2 share}/{specialId}/{userId|-1}/{lang}".
var specialInfo = {
    data: null,
    load: function () {
        var r = page.route();
        page.post('recipe/recipe/specialInfo', {specialId: r[2], userId: page.userId(), language: r[4]}, function (d) {
            specialInfo.data = d;
            specialInfo.render();
        });
    },
    render: function () {
        var d = specialInfo.data, h = '<h2>' + page.esc(d.title) + '</h2>';
        page.images(d.image).slice(0, 1).forEach(function (src) {
            h += '<img src="' + page.esc(src) + '">';
        });
        h += '<p>' + page.esc(d.content) + '</p>';
        (d.rows || []).forEach(function (r, i) {
            h += '<div class="row"><div onclick="specialInfo.open(' + i + ')"><img src="' + page.esc(page.images(r.image)[0] || '') + '"><b>' + page.esc(r.title) + '</b></div>'
                + '<span class="gray" onclick="specialInfo.user(' + i + ')">' + page.esc(r.nickname) + '</span> '
                + page.button('specialInfo.favorite(' + i + ')', page.t(r.isFavorite === '1' ? 'unfavorite' : 'favorite')) + '</div>';
        });
        page.show(h);
    },
    open: function (i) {
        page.call('recipeInfo', {recipeId: String(specialInfo.data.rows[i].recipeId)});
    },
    user: function (i) {
        page.call('userInfo', {userId: specialInfo.data.rows[i].userId});
    },
    favorite: function (i) {
        var r = specialInfo.data.rows[i];
        var reply = page.call('addFavoriteInfo', {recipeId: String(r.recipeId), type: r.isFavorite === '1' ? '2' : '1'});
        if (page.ok(reply)) {
            r.isFavorite = JSON.parse(reply).isFavorite;
            specialInfo.render();
        }
    }
};

specialInfo.load();
